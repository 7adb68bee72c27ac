package newsserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static newsserver.NewsData.fail;
import static newsserver.NewsData.num;
import static newsserver.NewsData.ok;
import static newsserver.NewsData.str;

/**
 * User accounts (users.json, and those registered while it runs), SMS codes, sign-in by mobile
 * and password or by a third-party platform, profile and password changes and removal.
 * Passwords are kept as the app sends them (its MD5 of what the user typed). The signatures the
 * app adds (sign) are taken as given. The SMS service stands in here: each code "sent" is
 * printed to stdout.
 */
class Accounts {

    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    /** The last code sent to each mobile. */
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int lastUid;

    Accounts(NewsData data, JsonObject seed) {
        for (JsonObject user : NewsData.objects(seed.get("users"))) {
            users.put(num(user, "uid"), user);
            lastUid = Math.max(lastUid, num(user, "uid"));
        }
        data.route("/api/getSMSCode", this::getSMSCode);
        data.route("/api/checkPhoneCode", this::checkPhoneCode);
        data.route("/api/registerEx", this::register);
        data.route("/api/loginEx", this::login);
        data.route("/api/loginByOtherEx", this::loginByOther);
        data.route("/api/modifyUserInfo", this::modifyUserInfo);
        data.route("/api/modifyPassword", this::modifyPassword);
        data.route("/api/getUserBaseInfo", r -> users.containsKey(r.getInt("uid", 0))
                ? signedIn(users.get(r.getInt("uid", 0))) : fail("用户不存在"));
        data.route("/api/forgetPassword", this::forgetPassword);
        data.route("/api/removeUser", this::removeUser);
    }

    JsonObject user(int uid) {
        return users.get(uid);
    }

    String smsCode(String mobile) {
        return codes.get(mobile);
    }

    private JsonObject byMobile(String mobile) {
        for (JsonObject user : users.values()) {
            if (!str(user, "mobile").isEmpty() && str(user, "mobile").equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    /**
     * The account as the app's LoginBean reads it (never the password).
     */
    private static JsonObject signedIn(JsonObject user) {
        JsonObject answer = ok();
        for (String key : new String[]{"uid", "nickName", "faceUrl", "mobile", "address", "uType", "openId"}) {
            answer.add(key, user.get(key));
        }
        answer.addProperty("phone", str(user, "mobile"));
        return answer;
    }

    private Object getSMSCode(NewsServer.Request request) {
        String mobile = String.valueOf(request.get("mobile"));
        if (!mobile.matches("1\\d{10}")) {
            return fail("请输入正确的手机号码");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile, code);
        System.out.println("[news server] SMS to " + mobile + ": 验证码 " + code);
        JsonObject answer = ok();
        answer.addProperty("msg", "验证码已发送");
        return answer;
    }

    private boolean codeMatches(NewsServer.Request request) {
        String code = codes.get(request.get("mobile"));
        return code != null && code.equals(request.get("code"));
    }

    private Object checkPhoneCode(NewsServer.Request request) {
        return codeMatches(request) ? ok() : fail("验证码错误");
    }

    private Object register(NewsServer.Request request) {
        String mobile = request.get("mobile");
        if (!codeMatches(request)) {
            return fail("验证码错误");
        }
        if (byMobile(mobile) != null) {
            return fail("该手机号已注册");
        }
        JsonObject user = new JsonObject();
        user.addProperty("uid", ++lastUid);
        user.addProperty("mobile", mobile);
        user.addProperty("password", request.get("password"));
        user.addProperty("nickName", request.get("nickName") == null ? mobile : request.get("nickName"));
        user.addProperty("faceUrl", "");
        user.addProperty("address", "");
        user.addProperty("uType", 0);
        user.addProperty("openId", "");
        users.put(lastUid, user);
        codes.remove(mobile);
        JsonObject answer = ok();
        answer.addProperty("msg", "注册成功");
        return answer;
    }

    private Object login(NewsServer.Request request) {
        JsonObject user = byMobile(request.get("mobile"));
        if (user == null) {
            return fail("该手机号未注册");
        }
        if (!str(user, "password").equals(request.get("password"))) {
            return fail("手机号或密码错误");
        }
        return signedIn(user);
    }

    /**
     * Signs in with a platform's id (code) and kind (uType); the first time makes the account.
     */
    private Object loginByOther(NewsServer.Request request) {
        String openId = request.get("code");
        int uType = request.getInt("uType", 0);
        if (openId == null || openId.isEmpty()) {
            return fail("第三方登录失败");
        }
        for (JsonObject user : users.values()) {
            if (str(user, "openId").equals(openId) && num(user, "uType") == uType) {
                return signedIn(user);
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("uid", ++lastUid);
        user.addProperty("mobile", "");
        user.addProperty("password", "");
        user.addProperty("nickName", request.get("nickName") == null ? "用户" + lastUid : request.get("nickName"));
        user.addProperty("faceUrl", request.get("faceUrl") == null ? "" : request.get("faceUrl"));
        user.addProperty("address", "");
        user.addProperty("uType", uType);
        user.addProperty("openId", openId);
        users.put(lastUid, user);
        return signedIn(user);
    }

    /**
     * Whether the secret proves the account: its password, or for a platform's account its id.
     */
    private static boolean proves(JsonObject user, String secret) {
        String expected = num(user, "uType") == 0 ? str(user, "password") : str(user, "openId");
        return expected.equals(secret);
    }

    /**
     * Changes the profile; a non-empty newPassword changes the password too. The old password
     * (or platform id) must match, and a new mobile must not belong to another account.
     */
    private Object modifyUserInfo(NewsServer.Request request) {
        JsonObject user = users.get(request.getInt("uid", 0));
        if (user == null) {
            return fail("用户不存在");
        }
        if (!proves(user, request.get("password"))) {
            return fail("原密码错误");
        }
        String mobile = request.get("mobile");
        JsonObject owner = byMobile(mobile);
        if (owner != null && owner != user) {
            return fail("该手机号已被绑定");
        }
        for (String key : new String[]{"mobile", "nickName", "address", "faceUrl"}) {
            if (request.get(key) != null) {
                user.addProperty(key, request.get(key));
            }
        }
        String newPassword = request.get("newPassword");
        if (newPassword != null && !newPassword.isEmpty()) {
            user.addProperty("password", newPassword);
        }
        JsonObject answer = ok();
        answer.addProperty("isAudit", false);
        return answer;
    }

    private Object modifyPassword(NewsServer.Request request) {
        JsonObject user = users.get(request.getInt("uid", 0));
        if (user == null || !str(user, "password").equals(request.get("oldPassword"))) {
            return fail("原密码错误");
        }
        user.addProperty("password", request.get("newPassword"));
        return ok();
    }

    private Object forgetPassword(NewsServer.Request request) {
        JsonObject user = byMobile(request.get("mobile"));
        if (!codeMatches(request)) {
            return fail("验证码错误");
        }
        if (user == null) {
            return fail("该手机号未注册");
        }
        user.addProperty("password", request.get("password"));
        codes.remove(request.get("mobile"));
        return ok();
    }

    private Object removeUser(NewsServer.Request request) {
        JsonObject user = users.get(request.getInt("uid", 0));
        if (user == null || !proves(user, request.get("password"))) {
            return fail("密码错误，注销失败");
        }
        users.remove(num(user, "uid"));
        return ok();
    }
}
