#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that Maven copied to target/aars
# (classes into target/classes, test-only ones into target/test-libs), mends their res/ for Debian's
# aapt, generates R with aapt and packs the resources apk that Robolectric loads.
set -euo pipefail
T="$1"; BASE="$(cd "$(dirname "$0")/.." && pwd)"
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "aapt and android-framework-res are needed (apt-get install aapt android-framework-res)" >&2; exit 1; }
mkdir -p "$T/classes" "$T/test-libs" "$T/aar-x" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
TEST_ONLY='^monitor-[0-9]'
if [ ! -f "$T/classes/.aars-unpacked" ]; then
  for aar in "$T"/aars/*.aar; do
    n=$(basename "$aar" .aar); d="$T/aar-x/$n"; mkdir -p "$d"
    (cd "$d" && jar xf "$aar")
    if [[ "$n" =~ $TEST_ONLY ]]; then
      [ -f "$d/classes.jar" ] && cp "$d/classes.jar" "$T/test-libs/${n%%-[0-9]*}.jar"
      continue
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$T/classes" && jar xf "$j" && rm -rf META-INF/MANIFEST.MF)
    done
    if [ -d "$d/res" ]; then
      # aapt 10 mends: <id name=".."/> as an item, no format on android: attrs
      find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]+")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    fi
  done
  # aapt 10 wants every @+id of the library layouts declared before use: one extra values dir
  mkdir -p "$T/aar-ids/res/values"
  { echo '<resources>'; grep -rhoE '@\+id/[A-Za-z0-9_]+' "$T"/aar-x/*/res 2>/dev/null | sed 's#@+id/##' | sort -u |
      sed 's#.*#<item type="id" name="&"/>#'; echo '</resources>'; } > "$T/aar-ids/res/values/ids.xml"
  touch "$T/classes/.aars-unpacked"
fi
ARGS=(); PKGS=()
for d in "$T"/aar-x/*/; do
  n=$(basename "$d"); [[ "$n" =~ $TEST_ONLY ]] && continue
  [ -d "$d/res" ] && ARGS+=(-S "$d/res")
  [ -d "$d/assets" ] && ARGS+=(-A "$d/assets") # e.g. threetenabp's time-zone rules
  if [ -s "$d/R.txt" ]; then
    p=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | sed -E 's/package="([^"]+)"/\1/')
    PKGS+=("$p")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
RES=(-S "$BASE/src/main/res")
ARGS+=(-S "$T/aar-ids/res")
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets") || ASSETS=()
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FW" "${RES[@]}" "${ARGS[@]}" "${ASSETS[@]}" -J "$T/generated-sources/r" --extra-packages "$EXTRA" \
  -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=com.obnevel
P
