/*
 * Static server addresses, a success code and paging defaults.
 */
package com.eb.baselibrary.http;

public class NetWorkLink {

    public static String baseIP = "api.example";
    /**
     * Computed once at class load, so reassigning baseIP later leaves this and the URLs derived
     * from it unchanged.
     */
    public static String baseUrl = "https://" + baseIP + "/api/";
    public static String baseUrl_IMG = baseUrl + "api/file/Image/images/";
    public static String baseUrl_APK = baseUrl + "api/file/Image/apk/";

    public static int SUCCESS_CODE = 200;

    public static int first_page = 1;
    public static int page_limit = 20;

    //是否测试翻译功能
    public static boolean isTestTranslate = true;
}
