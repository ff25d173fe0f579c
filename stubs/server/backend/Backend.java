// Stand-in for the app's REST backend, which is not in the repo.
// The backend's state and rules, held in memory: users, tokens, activation and reset keys, profiles,
// photos, score viewers, teams and invitations, drive results; tours, levels, drives and videos come
// from seed.json. StubServer maps the HTTP routes onto the methods here.
package backend;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Backend {

    /** A Spring-Boot style error: the app reads {status, error, message} from the body. */
    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final class User {
        String id, firstName, lastName, email, password, iconUrl;
        String countryCode, countryName, provinceCode, provinceName;
        boolean isAppSounds = true, isFeedbackSounds = true, isCriticalItemMarking = true;
        boolean isActivated, hasLoggedIn;
        final Set<String> viewers = new LinkedHashSet<>();
        /** Every posted attempt per drive id; the best one (most points) is the drive's result. */
        final Map<String, List<Map<String, Object>>> attempts = new HashMap<>();
        final Map<String, Map<String, Object>> best = new HashMap<>();
    }

    static final class Session {
        String userId, accessToken, refreshToken;
        long accessIssuedAt, accessExpiresAt, refreshIssuedAt, refreshExpiresAt;
    }

    static final class Team {
        String id, name, ownerId;
        final List<String> members = new ArrayList<>();
        final Set<String> blacklist = new HashSet<>();
    }

    static final class Invite {
        String code, teamId, email;
    }

    static final long HOUR_MS = 3_600_000L;

    final Moshi moshi = new Moshi.Builder().build();
    final JsonAdapter<Object> json = moshi.adapter(Object.class);

    private final Path dir;
    private final Path mailDir;
    final Path photoDir;
    private final SecureRandom random = new SecureRandom();
    private int letterCount;

    final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Session> byAccess = new HashMap<>();
    private final Map<String, Session> byRefresh = new HashMap<>();
    private final Map<String, String> activationKeys = new HashMap<>();
    private final Map<String, String> resetKeys = new HashMap<>();
    private final Map<String, Team> teams = new LinkedHashMap<>();
    private final Map<String, Invite> invites = new HashMap<>();

    private final Map<String, Object> countryCodes;
    private final Object countries;
    final List<Map<String, Object>> tours;
    final List<Map<String, Object>> levels;
    final List<Map<String, Object>> videos;

    long accessTtlMs = Long.getLong("backend.accessTtlSeconds", 3600L) * 1000L;
    long refreshTtlMs = Long.getLong("backend.refreshTtlSeconds", 30L * 24 * 3600) * 1000L;

    @SuppressWarnings("unchecked")
    Backend(Path dir, Path dataDir) throws IOException {
        this.dir = dir;
        this.mailDir = dataDir.resolve("mail");
        this.photoDir = dataDir.resolve("photos");
        Files.createDirectories(mailDir);
        Files.createDirectories(photoDir);
        Map<String, Object> seed = (Map<String, Object>) wholeNumbersToLong(
                json.fromJson(Files.readString(dir.resolve("seed.json"))));
        countryCodes = (Map<String, Object>) seed.get("countryCodes");
        countries = seed.get("countries");
        tours = (List<Map<String, Object>>) seed.get("tours");
        levels = (List<Map<String, Object>>) seed.get("levels");
        videos = (List<Map<String, Object>>) seed.get("videos");
        for (Map<String, Object> u : (List<Map<String, Object>>) seed.get("users")) {
            User user = new User();
            user.id = (String) u.get("id");
            user.email = ((String) u.get("email")).toLowerCase(Locale.ROOT);
            user.password = (String) u.get("password");
            user.isActivated = Boolean.TRUE.equals(u.get("isActivated"));
            applyProfile(user, u);
            for (Map<String, Object> r : (List<Map<String, Object>>) u.get("results")) {
                String driveId = (String) r.get("driveId");
                Map<String, Object> result = resultModel(user.id, driveId, num(r, "points").longValue(), r.get("avgResponseTime"));
                storeAttempt(user, driveId, result, Map.of("driveResult", result));
            }
            users.put(user.id, user);
        }
        for (Map<String, Object> t : (List<Map<String, Object>>) seed.get("teams")) {
            Team team = new Team();
            team.id = (String) t.get("id");
            team.name = (String) t.get("name");
            team.ownerId = (String) t.get("ownerId");
            team.members.addAll((List<String>) t.get("members"));
            teams.put(team.id, team);
        }
    }

    /** Moshi reads every JSON number as a Double; integral ones become Long so they print without ".0". */
    private static Object wholeNumbersToLong(Object value) {
        if (value instanceof Map<?, ?> map) {
            Map<String, Object> out = new LinkedHashMap<>();
            map.forEach((k, v) -> out.put((String) k, wholeNumbersToLong(v)));
            return out;
        }
        if (value instanceof List<?> list) {
            List<Object> out = new ArrayList<>();
            list.forEach(v -> out.add(wholeNumbersToLong(v)));
            return out;
        }
        if (value instanceof Double d && d == Math.rint(d) && !Double.isInfinite(d)) {
            return d.longValue();
        }
        return value;
    }

    // ---------------------------------------------------------------- helpers

    static String str(Map<String, Object> body, String key) {
        Object value = body.get(key);
        if (!(value instanceof String s) || s.isBlank()) {
            throw new ApiError(400, "Field '" + key + "' is required");
        }
        return s.trim();
    }

    static Number num(Map<String, Object> body, String key) {
        Object value = body.get(key);
        if (!(value instanceof Number n)) {
            throw new ApiError(400, "Field '" + key + "' must be a number");
        }
        return n;
    }

    private String newKey() {
        byte[] bytes = new byte[12];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static String b64(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    User userByEmail(String email) {
        String key = email.trim().toLowerCase(Locale.ROOT);
        for (User user : users.values()) {
            if (user.email.equals(key)) return user;
        }
        return null;
    }

    private User user(String id) {
        User user = users.get(id);
        if (user == null) throw new ApiError(404, "No user " + id);
        return user;
    }

    /** The caller may only act on its own account. */
    private static User self(User caller, String userId) {
        if (!caller.id.equals(userId)) throw new ApiError(403, "Access to another user's data is denied");
        return caller;
    }

    /** Writes a letter the real backend would e-mail; returns its file. */
    private Path writeLetter(String to, String subject, String text) {
        try {
            letterCount++;
            String name = String.format("%04d-%s.txt", letterCount, to.replaceAll("[^A-Za-z0-9@._-]", "_"));
            Path file = mailDir.resolve(name);
            Files.writeString(file, "To: " + to + "\nSubject: " + subject + "\nDate: " + Instant.now() + "\n\n" + text + "\n");
            System.out.println("[stub-server] letter to " + to + " (" + subject + "): " + file);
            return file;
        } catch (IOException e) {
            throw new ApiError(500, "Could not write the letter: " + e.getMessage());
        }
    }

    Path mailDir() {
        return mailDir;
    }

    // ---------------------------------------------------------------- tokens

    private Map<String, Object> issueTokens(User user) {
        Session session = new Session();
        session.userId = user.id;
        session.accessIssuedAt = System.currentTimeMillis();
        session.accessExpiresAt = session.accessIssuedAt + accessTtlMs;
        session.refreshIssuedAt = session.accessIssuedAt;
        session.refreshExpiresAt = session.refreshIssuedAt + refreshTtlMs;
        // JWT-shaped: the app decodes the middle part as URL-safe Base64 and reads "sub" from it.
        String payload = "{\"sub\":\"" + user.id + "\",\"iat\":" + session.accessIssuedAt / 1000
                + ",\"exp\":" + session.accessExpiresAt / 1000 + ",\"jti\":\"" + UUID.randomUUID() + "\"}";
        // Unlike a standard JWT, whose third part is a signature over the first two, this token
        // declares alg "none" and ends in random bytes. It counts as valid only while it is a key
        // in byAccess, and authenticate checks the stored accessExpiresAt rather than the exp
        // inside the token.
        session.accessToken = b64("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + b64(payload) + "." + newKey();
        session.refreshToken = newKey() + newKey();
        byAccess.put(session.accessToken, session);
        byRefresh.put(session.refreshToken, session);
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("accessToken", session.accessToken);
        token.put("accessIssuedAt", session.accessIssuedAt);
        token.put("accessExpiresIn", accessTtlMs);
        token.put("refreshToken", session.refreshToken);
        token.put("refreshIssuedAt", session.refreshIssuedAt);
        token.put("refreshExpiresIn", refreshTtlMs);
        token.put("isFirstLogin", !user.hasLoggedIn);
        user.hasLoggedIn = true;
        return token;
    }

    /** The user of a raw access token ("Bearer " tolerated); 403 if missing, unknown or expired. */
    User authenticate(String header) {
        if (header == null || header.isBlank()) throw new ApiError(403, "Access token is missing");
        String token = header.startsWith("Bearer ") ? header.substring(7).trim() : header.trim();
        Session session = byAccess.get(token);
        if (session == null) throw new ApiError(403, "Access token is invalid");
        if (System.currentTimeMillis() >= session.accessExpiresAt) throw new ApiError(403, "Access token has expired");
        User user = users.get(session.userId);
        if (user == null) throw new ApiError(403, "Access token is invalid");
        return user;
    }

    void expireAccessTokens() {
        byAccess.values().forEach(s -> s.accessExpiresAt = 0);
    }

    // ---------------------------------------------------------------- auth (AuthApi)

    Map<String, Object> login(Map<String, Object> body) {
        String email = str(body, "email");
        String password = str(body, "password");
        User user = userByEmail(email);
        // "Not Found" in both error and message: the Amazon sign-in path checks either.
        if (user == null) throw new ApiError(404, "Not Found");
        if (!user.password.equals(password)) throw new ApiError(400, "Incorrect email or password");
        return issueTokens(user);
    }

    Map<String, Object> signUp(Map<String, Object> body, String base) {
        String email = str(body, "email").toLowerCase(Locale.ROOT);
        if (!email.contains("@")) throw new ApiError(400, "Incorrect email");
        if (userByEmail(email) != null) throw new ApiError(400, "User with this email already exists");
        User user = new User();
        user.id = UUID.randomUUID().toString();
        user.email = email;
        user.password = str(body, "password");
        applyProfile(user, body);
        users.put(user.id, user);
        sendActivationLetter(user, base);
        return profile(user, base);
    }

    private void sendActivationLetter(User user, String base) {
        String key = newKey();
        activationKeys.put(key, user.id);
        writeLetter(user.email, "Activate your account", "Hello " + user.firstName + ",\n\nopen this link to activate your account:\n"
                + base + "/static/activatePage.html?key=" + key);
    }

    void activate(String key) {
        String userId = key == null ? null : activationKeys.get(key);
        User user = userId == null ? null : users.get(userId);
        if (user == null) throw new ApiError(400, "No activation request for this key");
        if (user.isActivated) throw new ApiError(409, "Account is already activated");
        user.isActivated = true;
    }

    Map<String, Object> refreshToken(Map<String, Object> body) {
        Session session = byRefresh.remove(str(body, "refreshToken"));
        if (session == null || System.currentTimeMillis() >= session.refreshExpiresAt || !users.containsKey(session.userId)) {
            throw new ApiError(401, "Refresh token is invalid or expired");
        }
        byAccess.remove(session.accessToken);
        return issueTokens(users.get(session.userId));
    }

    void newActivationCode(String email, String base) {
        User user = userByEmail(email);
        if (user == null) throw new ApiError(404, "No user with this email");
        if (user.isActivated) throw new ApiError(409, "Account is already activated");
        sendActivationLetter(user, base);
    }

    Map<String, Object> countryCodes(String base) {
        Map<String, Object> codes = new LinkedHashMap<>();
        codes.put("version", countryCodes.get("version"));
        codes.put("createdAt", countryCodes.get("createdAt"));
        codes.put("url", base + "/static/codes/" + countryCodes.get("file"));
        return codes;
    }

    /** The country list (CountryModel/ProvinceModel JSON) that codes/latest points at, null for another name. */
    String countryFile(String name) {
        return name.equals(countryCodes.get("file")) ? json.toJson(countries) : null;
    }

    void sendResetKey(String email, String base) {
        User user = userByEmail(email);
        if (user == null) throw new ApiError(404, "No user with this email");
        String key = newKey();
        resetKeys.put(key, user.id);
        writeLetter(user.email, "Reset your password", "Hello " + user.firstName + ",\n\nopen this link to set a new password:\n"
                + base + "/static/reset-password.html?key=" + key);
    }

    void resetPassword(Map<String, Object> body) {
        String userId = resetKeys.get(str(body, "key"));
        if (userId == null || !users.containsKey(userId)) throw new ApiError(400, "No password reset request for this key");
        users.get(userId).password = str(body, "password");
        resetKeys.remove(str(body, "key"));
    }

    void logout(User caller, String header) {
        String token = header.startsWith("Bearer ") ? header.substring(7).trim() : header.trim();
        Session session = byAccess.remove(token);
        if (session != null && session.userId.equals(caller.id)) byRefresh.remove(session.refreshToken);
    }

    /** UserDeletionApi: the app calls it after logging out, so the body's UserId names the account. */
    void deleteUser(Map<String, Object> body) {
        User user = user(str(body, "UserId"));
        for (Team team : new ArrayList<>(teams.values())) {
            if (team.members.contains(user.id)) leave(team, user.id);
        }
        byAccess.values().removeIf(s -> s.userId.equals(user.id));
        byRefresh.values().removeIf(s -> s.userId.equals(user.id));
        activationKeys.values().removeIf(user.id::equals);
        resetKeys.values().removeIf(user.id::equals);
        deletePhoto(user);
        users.remove(user.id);
    }

    // ---------------------------------------------------------------- profile

    private static void applyProfile(User user, Map<String, Object> body) {
        user.firstName = str(body, "firstName");
        user.lastName = str(body, "lastName");
        user.countryCode = str(body, "countryCode");
        user.countryName = str(body, "countryName");
        user.provinceCode = str(body, "provinceCode");
        user.provinceName = str(body, "provinceName");
        if (body.get("isAppSounds") instanceof Boolean b) user.isAppSounds = b;
        if (body.get("isFeedbackSounds") instanceof Boolean b) user.isFeedbackSounds = b;
        if (body.get("isCriticalItemMarking") instanceof Boolean b) user.isCriticalItemMarking = b;
    }

    static String absolute(String url, String base) {
        return url != null && url.startsWith("/") ? base + url : url;
    }

    Map<String, Object> profile(User user, String base) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", user.id);
        p.put("firstName", user.firstName);
        p.put("lastName", user.lastName);
        p.put("email", user.email);
        p.put("iconUrl", absolute(user.iconUrl, base));
        p.put("isAppSounds", user.isAppSounds);
        p.put("isFeedbackSounds", user.isFeedbackSounds);
        p.put("isCriticalItemMarking", user.isCriticalItemMarking);
        p.put("isActivated", user.isActivated);
        p.put("countryCode", user.countryCode);
        p.put("provinceCode", user.provinceCode);
        return p;
    }

    Map<String, Object> getProfile(User caller, String userId, String base) {
        return profile(self(caller, userId), base);
    }

    Map<String, Object> updateProfile(User caller, String userId, Map<String, Object> body, String base) {
        User user = self(caller, userId);
        for (String flag : List.of("isAppSounds", "isFeedbackSounds", "isCriticalItemMarking")) {
            if (!(body.get(flag) instanceof Boolean)) throw new ApiError(400, "Field '" + flag + "' is required");
        }
        applyProfile(user, body);
        return profile(user, base);
    }

    Map<String, Object> uploadImage(User caller, String userId, String fileName, byte[] data, String base) throws IOException {
        User user = self(caller, userId);
        if (data.length == 0) throw new ApiError(400, "The file is empty");
        String ext = fileName != null && fileName.matches(".*\\.[A-Za-z0-9]{1,5}") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
        String name = user.id + "-" + newKey() + ext.toLowerCase(Locale.ROOT);
        Files.write(photoDir.resolve(name), data);
        deletePhoto(user);
        user.iconUrl = "/photos/" + name;
        return Map.of("url", absolute(user.iconUrl, base));
    }

    void deleteImage(User caller, String userId) {
        deletePhoto(self(caller, userId));
    }

    private void deletePhoto(User user) {
        if (user.iconUrl != null && user.iconUrl.startsWith("/photos/")) {
            try {
                Files.deleteIfExists(photoDir.resolve(user.iconUrl.substring("/photos/".length())));
            } catch (IOException ignored) {
                // the reference is dropped below either way
            }
        }
        user.iconUrl = null;
    }

    List<String> grantPermit(User caller, String userId, String email) {
        User user = self(caller, userId);
        if (email == null || !email.contains("@")) throw new ApiError(400, "Incorrect email");
        user.viewers.add(email.trim().toLowerCase(Locale.ROOT));
        return new ArrayList<>(user.viewers);
    }

    void revokePermit(User caller, String userId, String email) {
        if (email == null) throw new ApiError(400, "Parameter 'email' is required");
        self(caller, userId).viewers.remove(email.trim().toLowerCase(Locale.ROOT));
    }

    List<String> permittedUsers(User caller, String userId) {
        return new ArrayList<>(self(caller, userId).viewers);
    }

    // ---------------------------------------------------------------- content

    private static List<Map<String, Object>> page(List<Map<String, Object>> all, int page, int size) {
        if (page < 1 || size < 1) throw new ApiError(400, "page starts at 1 and size must be positive");
        long from = (long) (page - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> withAbsoluteUrls(Map<String, Object> model, String base) {
        Map<String, Object> out = new LinkedHashMap<>(model);
        out.replaceAll((k, v) -> {
            if (v instanceof String s && (k.endsWith("Url"))) return absolute(s, base);
            if (v instanceof List<?> list && k.equals("imageUrls")) {
                return ((List<String>) list).stream().map(s -> absolute(s, base)).toList();
            }
            return v;
        });
        return out;
    }

    List<Map<String, Object>> tours(int page, int size, String base) {
        return page(tours.stream().map(t -> withAbsoluteUrls(t, base)).toList(), page, size);
    }

    private Map<String, Object> tour(String tourId) {
        return tours.stream().filter(t -> tourId.equals(t.get("id"))).findFirst()
                .orElseThrow(() -> new ApiError(404, "No tour " + tourId));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> drives(Map<String, Object> level) {
        return (List<Map<String, Object>>) level.get("drives");
    }

    private Map<String, Object> drive(String driveId) {
        for (Map<String, Object> level : levels) {
            for (Map<String, Object> drive : drives(level)) {
                if (driveId.equals(drive.get("id"))) return drive;
            }
        }
        throw new ApiError(404, "No drive " + driveId);
    }

    /**
     * Levels of a tour in order. The first level of an available tour is open; each next one opens
     * when every drive of the level before is passed (best result of at least 500 points). An
     * upcoming tour keeps all its levels locked.
     */
    List<Map<String, Object>> userLevels(User caller, String userId, String tourId, String base) {
        User user = self(caller, userId);
        boolean available = "AVAILABLE".equals(tour(tourId).get("status"));
        List<Map<String, Object>> tourLevels = levels.stream().filter(l -> tourId.equals(l.get("tourId")))
                .sorted(Comparator.comparingLong(l -> ((Number) l.get("number")).longValue())).toList();
        List<Map<String, Object>> out = new ArrayList<>();
        boolean previousPassed = available;
        for (Map<String, Object> level : tourLevels) {
            Map<String, Object> levelModel = new LinkedHashMap<>(level);
            levelModel.put("drives", drives(level).stream().map(d -> withAbsoluteUrls(d, base)).toList());
            List<Map<String, Object>> results = new ArrayList<>();
            boolean allPassed = true;
            for (Map<String, Object> drive : drives(level)) {
                Map<String, Object> best = user.best.get((String) drive.get("id"));
                if (best != null) results.add(best);
                if (best == null || !"PASSED".equals(best.get("status"))) allPassed = false;
            }
            Map<String, Object> userLevel = new LinkedHashMap<>();
            userLevel.put("level", levelModel);
            userLevel.put("isUnlocked", previousPassed);
            userLevel.put("driveResults", results);
            out.add(userLevel);
            previousPassed = previousPassed && allPassed;
        }
        return out;
    }

    Map<String, Object> driveVideo(String driveId, String base) {
        drive(driveId);
        return videos.stream().filter(v -> driveId.equals(v.get("driveId"))).findFirst()
                .map(v -> withAbsoluteUrls(v, base))
                .orElseThrow(() -> new ApiError(404, "No video for drive " + driveId));
    }

    Path videoFile(String name) {
        for (Map<String, Object> video : videos) {
            if (("/videos/" + name).equals(video.get("videoUrl"))) return dir.resolve(name);
        }
        return null;
    }

    /** The placeholder images (PNG files next to seed.json) that tours and drives name. */
    Path imageFile(String name) {
        return name.endsWith(".png") ? dir.resolve(name) : null;
    }

    // ---------------------------------------------------------------- results

    /** A DriveResultModel; the status follows the app's rule: passed with at least 500 of 1000 points. */
    private static Map<String, Object> resultModel(String userId, String driveId, long points, Object avgResponseTime) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", points >= 500 ? "PASSED" : "NOTPASSED");
        result.put("points", points);
        result.put("avgResponseTime", avgResponseTime instanceof Number n ? n.longValue() : -1L);
        result.put("userId", userId);
        result.put("driveId", driveId);
        return result;
    }

    private static void storeAttempt(User user, String driveId, Map<String, Object> result, Map<String, Object> attempt) {
        user.attempts.computeIfAbsent(driveId, k -> new ArrayList<>()).add(attempt);
        Map<String, Object> best = user.best.get(driveId);
        if (best == null || ((Number) result.get("points")).longValue() > ((Number) best.get("points")).longValue()) {
            user.best.put(driveId, result);
        }
    }

    @SuppressWarnings("unchecked")
    void postResult(User caller, String userId, String driveId, Map<String, Object> body) {
        User user = self(caller, userId);
        drive(driveId);
        if (!(body.get("driveResult") instanceof Map)) throw new ApiError(400, "Field 'driveResult' is required");
        Map<String, Object> posted = (Map<String, Object>) body.get("driveResult");
        long points = num(posted, "points").longValue();
        if (points < 0) throw new ApiError(400, "points must not be negative");
        Map<String, Object> result = resultModel(user.id, driveId, points, posted.get("avgResponseTime"));
        Map<String, Object> attempt = new LinkedHashMap<>(body);
        attempt.put("receivedAt", Instant.now().toString());
        storeAttempt(user, driveId, result, attempt);
    }

    Map<String, Object> getResult(User caller, String userId, String driveId) {
        Map<String, Object> best = self(caller, userId).best.get(driveId);
        if (best == null) throw new ApiError(404, "No result for drive " + driveId);
        return best;
    }

    private static int totalPoints(User user) {
        return user.best.values().stream().mapToInt(r -> ((Number) r.get("points")).intValue()).sum();
    }

    /** Mean of the user's best results' response times, null without any. */
    private static Long avgResponse(User user) {
        List<Long> times = user.best.values().stream().map(r -> ((Number) r.get("avgResponseTime")).longValue())
                .filter(t -> t >= 0).toList();
        return times.isEmpty() ? null : Math.round(times.stream().mapToLong(Long::longValue).average().orElse(0));
    }

    // ---------------------------------------------------------------- teams

    private Team team(String teamId) {
        Team team = teams.get(teamId);
        if (team == null) throw new ApiError(404, "No team " + teamId);
        return team;
    }

    /** A team's points are its members' points; its response time the mean of theirs. */
    Map<String, Object> teamModel(Team team) {
        int points = 0;
        List<Long> avgs = new ArrayList<>();
        for (String memberId : team.members) {
            User member = users.get(memberId);
            if (member == null) continue;
            points += totalPoints(member);
            Long avg = avgResponse(member);
            if (avg != null) avgs.add(avg);
        }
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("id", team.id);
        model.put("name", team.name);
        model.put("points", points);
        model.put("avgResponseTime", avgs.isEmpty() ? null : Math.round(avgs.stream().mapToLong(Long::longValue).average().orElse(0)));
        model.put("ownerId", team.ownerId);
        model.put("userCount", team.members.size());
        return model;
    }

    private String checkTeamName(Object value, String exceptTeamId) {
        if (!(value instanceof String name) || name.isBlank()) throw new ApiError(400, "Team name is required");
        for (Team other : teams.values()) {
            if (!other.id.equals(exceptTeamId) && other.name.equalsIgnoreCase(name.trim())) {
                throw new ApiError(400, "A team with this name already exists");
            }
        }
        return name.trim();
    }

    Map<String, Object> createTeam(User caller, Map<String, Object> body) {
        if (!caller.id.equals(str(body, "ownerId"))) throw new ApiError(403, "A team can only be created for yourself");
        Team team = new Team();
        team.id = UUID.randomUUID().toString();
        team.name = checkTeamName(body.get("name"), null);
        team.ownerId = caller.id;
        team.members.add(caller.id);
        teams.put(team.id, team);
        return teamModel(team);
    }

    Map<String, Object> updateTeam(User caller, String teamId, Map<String, Object> body) {
        Team team = team(teamId);
        if (!team.ownerId.equals(caller.id)) throw new ApiError(403, "Only the owner can change the team");
        String name = checkTeamName(body.get("name"), team.id);
        String ownerId = str(body, "ownerId");
        if (!team.members.contains(ownerId)) throw new ApiError(400, "The new owner must be a member of the team");
        team.name = name;
        team.ownerId = ownerId;
        return teamModel(team);
    }

    void deleteTeam(User caller, String teamId) {
        Team team = team(teamId);
        if (!team.ownerId.equals(caller.id)) throw new ApiError(403, "Only the owner can delete the team");
        teams.remove(team.id);
        invites.values().removeIf(i -> i.teamId.equals(team.id));
    }

    Map<String, Object> getTeam(String teamId) {
        return teamModel(team(teamId));
    }

    /** A member leaves, or the owner removes one (who may then rejoin only through an invitation). */
    void removeFromTeam(User caller, String teamId, String userId) {
        Team team = team(teamId);
        if (userId == null || !team.members.contains(userId)) throw new ApiError(404, "The user is not a member of this team");
        if (!caller.id.equals(userId) && !caller.id.equals(team.ownerId)) {
            throw new ApiError(403, "Only the owner can remove other members");
        }
        if (!caller.id.equals(userId)) team.blacklist.add(userId);
        leave(team, userId);
    }

    /** Takes a member out; an owner who leaves hands the team to the longest-standing member, the last one deletes it. */
    private void leave(Team team, String userId) {
        team.members.remove(userId);
        if (team.members.isEmpty()) {
            teams.remove(team.id);
            invites.values().removeIf(i -> i.teamId.equals(team.id));
        } else if (team.ownerId.equals(userId)) {
            team.ownerId = team.members.get(0);
        }
    }

    /** Teams whose name contains the query, best first (points, then name). */
    List<Map<String, Object>> searchTeams(String name, int page, int size) {
        String query = name == null ? "" : name.trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> found = teams.values().stream()
                .filter(t -> t.name.toLowerCase(Locale.ROOT).contains(query))
                .map(this::teamModel)
                .sorted(Comparator.comparingInt((Map<String, Object> t) -> -(Integer) t.get("points"))
                        .thenComparing(t -> ((String) t.get("name")).toLowerCase(Locale.ROOT)))
                .toList();
        return page(found, page, size);
    }

    List<Map<String, Object>> teamMembers(String teamId, int page, int size, String base) {
        Team team = team(teamId);
        List<Map<String, Object>> members = new ArrayList<>();
        List<String> ordered = new ArrayList<>(team.members);
        ordered.remove(team.ownerId);
        ordered.add(0, team.ownerId);
        for (String id : ordered) {
            User user = users.get(id);
            if (user == null) continue;
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("id", user.id);
            member.put("firstName", user.firstName);
            member.put("lastName", user.lastName);
            member.put("iconUrl", absolute(user.iconUrl, base));
            members.add(member);
        }
        return page(members, page, size);
    }

    List<Map<String, Object>> teamsOfUser(String userId, int page, int size) {
        List<Map<String, Object>> mine = teams.values().stream().filter(t -> t.members.contains(userId))
                .map(this::teamModel).toList();
        return page(mine, page, size);
    }

    /** Invites a registered user by e-mail; 403 when the invitee can't be invited. */
    void invite(User caller, String teamId, String userId, String email, String base) {
        Team team = team(teamId);
        self(caller, userId);
        if (!team.members.contains(caller.id)) throw new ApiError(403, "Only members can invite to the team");
        User invitee = email == null ? null : userByEmail(email);
        if (invitee == null) throw new ApiError(403, "No user with this email");
        if (team.members.contains(invitee.id)) throw new ApiError(403, "The user is already a member of this team");
        Invite invite = new Invite();
        invite.code = newKey();
        invite.teamId = team.id;
        invite.email = invitee.email;
        invites.put(invite.code, invite);
        writeLetter(invitee.email, "Invitation to team " + team.name, caller.firstName + " " + caller.lastName
                + " invites you to the team \"" + team.name + "\". Open this link to join:\n"
                + base + "/api/v1/teams/assign-to-team?teamId=" + team.id + "&code=" + invite.code);
    }

    /** Joins the team: 404 if there is none, 400 if the owner removed the user and no invitation lifts it. */
    void join(User caller, String teamId, String userId, String code) {
        Team team = team(teamId);
        self(caller, userId);
        Invite invite = code == null ? null : invites.get(code);
        boolean invited = invite != null && invite.teamId.equals(team.id) && invite.email.equals(caller.email);
        if (team.members.contains(caller.id)) return;
        if (team.blacklist.contains(caller.id) && !invited) throw new ApiError(400, "You were removed from this team");
        if (invited) invites.remove(code);
        team.blacklist.remove(caller.id);
        team.members.add(caller.id);
    }

    /** The invitation link opened in a browser: the code names team and invitee. */
    String acceptInvite(String teamId, String code) {
        Invite invite = code == null ? null : invites.get(code);
        if (invite == null || !invite.teamId.equals(teamId) || !teams.containsKey(teamId)) {
            throw new ApiError(404, "This invitation is no longer valid");
        }
        User user = userByEmail(invite.email);
        if (user == null) throw new ApiError(404, "This invitation is no longer valid");
        join(user, teamId, user.id, code);
        return teams.get(teamId).name;
    }
}
