/*
 * Picks one deployment environment once, when the class loads, and maps it to an API host, a
 * static-content host and a debug flag. Each getter switches on the same stored value, so the
 * three answers agree with each other.
 */
package com.garnevel.houseloan.agent.network;

public class ApiEnvironment {

    public enum Environment {
        DEV,// 开发环境
        CS,// 测试环境
        UAT,// 公网环境
        RELEASE// 线上环境
    }

    public static final Environment environment;

    static {
        // Set in the static initializer, so the environment is fixed once the class is loaded and
        // does not change between calls.
        environment = resolveEnvironment();
    }

    private static Environment resolveEnvironment() {
        // The switch is on a fixed string literal, so it resolves to RELEASE; the default branch
        // also yields RELEASE.
        switch ("RELEASE") {
            case "DEV":
                return Environment.DEV;
            case "CS":
                return Environment.CS;
            case "UAT":
                return Environment.UAT;
            case "RELEASE":
                return Environment.RELEASE;
            default:
                return Environment.RELEASE;
        }
    }

    public static String getBaseUrl() {
        switch (environment) {
            case DEV:
                return "http://192.168.30.235:8080";
            case CS:
                return "http://172.18.101.14";
            case UAT:
                return "http://203.0.113.10";
            case RELEASE:
                // Only RELEASE reads its host from a JVM system property, and it falls back to the
                // given default when that property is unset.
                return System.getProperty("houseloan.api.host", "https://api.example");
        }
        return "";
    }

    public static String getStaticUrl() {
        switch (environment) {
            case DEV:
                return "http://172.18.101.14";
            case CS:
                return "http://172.18.101.14";
            case UAT:
                return "http://203.0.113.10";
            case RELEASE:
                return System.getProperty("houseloan.static.host", "https://static.example");
        }
        return "";
    }

    /**
     * DEV, CS and UAT all count as debug; only RELEASE returns false.
     */
    public static boolean isDebugEnvironment() {
        switch (environment) {
            case DEV:
            case CS:
            case UAT:
                return true;
            case RELEASE:
                return false;
        }
        return false;
    }
}
