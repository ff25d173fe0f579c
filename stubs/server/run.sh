#!/usr/bin/env bash
# Stand-in for the app's REST backend, which is not in the repo.
# Starts the stand-in server (backend.StubServer) on a port of this machine (default 8080; 0 = any
# free port). Builds first if the classes are missing. Usage: bash stubs/server/run.sh [port]
set -euo pipefail
ROOT="$(cd "$(dirname "$0")/../.." && pwd)"
cd "$ROOT"
if [ ! -f target/classes/backend/StubServer.class ]; then
  mvn -q -B compile
fi
CP_FILE=target/stub-server.classpath
if [ ! -s "$CP_FILE" ] || [ pom.xml -nt "$CP_FILE" ]; then
  mvn -q -B dependency:build-classpath -Dmdep.outputFile="$CP_FILE" -Dmdep.includeScope=runtime -Dmdep.includeTypes=jar >/dev/null
fi
exec java -cp "target/classes:$(cat "$CP_FILE")" -Dbackend.dir="$ROOT/stubs/server" backend.StubServer "${1:-8080}"
