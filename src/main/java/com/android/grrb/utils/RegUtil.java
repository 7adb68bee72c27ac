package com.android.grrb.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every method throws NullPointerException on null input: Pattern.matcher, trim and Integer
 * unboxing all reject null.
 */
public class RegUtil {

    /**
     * 验证码验证
     *
     * @param authCode 验证码
     * @return 对错
     */
    public static boolean authCodeValidate(String authCode) {
        return true;
    }

    /**
     * 手机验证
     *
     * @param cellphone 手机
     * @return 对错
     */
    public static boolean cellphoneValidate(String cellphone) {
        // An optional leading 0, then 1, then one of 3/4/5/6/7/8/9, then 9 digits. "13812345678",
        // "16812345678" and "013812345678" pass; "12812345678" fails.
        String REG_CELLPHONE = "^(?:0?1)[3456789]\\d{9}$";
        Pattern pattern = Pattern.compile(REG_CELLPHONE);
        Matcher matcher = pattern.matcher(cellphone);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    /**
     * 密码验证
     *
     * @param password 密码
     * @return 对错
     */
    public static boolean passwordValidate(String password) {
        // 6 to 20 letters or digits, not all digits and not all letters. "abc123" passes;
        // "123456", "abcdef" and "abc_123" fail.
        String REG_PASSWORD = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$";
        Pattern pattern = Pattern.compile(REG_PASSWORD);
        Matcher matcher = pattern.matcher(password);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    /**
     * 邮箱验证
     *
     * @param email 邮箱
     * @return 对错
     */
    public static boolean emailValidate(String email) {
        String REG_EMAIL = "[\\w!#$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?";
        Pattern pattern = Pattern.compile(REG_EMAIL);
        Matcher matcher = pattern.matcher(email);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }


    public static boolean inviteCodeValidate(String inviteCode) {
        return true;
    }

    /**
     * 注册企业验证
     *
     * @param id
     * @return 对错
     */
    public static boolean companyIDValidate(String id) {
        return false;
    }

    /**
     * 执照注册号
     *
     * @param BusnessLicense
     * @return 对错
     */
    public static boolean busnessLicenseValidate(String BusnessLicense) {
        // 15 to 18 letters or digits, with no other characters.
        String REG_BUSNESSLICENSE = "^[0-9a-zA-Z]{15,18}$";
        Pattern pattern = Pattern.compile(REG_BUSNESSLICENSE);
        Matcher matcher = pattern.matcher(BusnessLicense);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    /**
     * 商家电话 或者店名 不能为空
     *
     * @param shopConnect
     * @return 对错
     */
    public static boolean shopConnectValidate(String shopConnect) {
        // The trimmed length must be 1 to 15, so a value of only spaces fails.
        return !(shopConnect.trim().length() <= 0 || shopConnect.trim().length() > 15);
    }

    /**
     * 详情介绍 最多5-120字
     *
     * @return 对错
     */
    public static boolean addressDetailValidate(String address) {
        return !(address.trim().length() < 5 || address.trim().length() > 120);
    }

    /**
     * 简称 最多4-26个字符
     *
     * @return 对错
     */
    public static boolean abbreviationValidate(String abbreviation) {
        return !(abbreviation.trim().length() < 4 || abbreviation.trim().length() > 26);
    }

    /**
     * min 最小的长度 max 最大长度
     *
     * @return 对错
     */
    public static boolean Validate(String display, int min, int max) {
        // Both bounds are inclusive and apply to the trimmed length.
        return !(display.trim().length() < min || display.trim().length() > max);
    }


    /**
     * 最大长度
     *
     * @return 对错
     */
    public static boolean Validate(String display, int max) {
        return !(display.trim().length() > max);
    }


    /**
     * 取值范围 min 到 max
     *
     * @return 对错
     */
    public static boolean Validate(Integer d, int max, int min) {
        // The arguments are (value, max, min), the reverse of the string overload's (min, max).
        // Validate(5, 10, 1) is true.
        return !(d < min || d > max);
    }
}
