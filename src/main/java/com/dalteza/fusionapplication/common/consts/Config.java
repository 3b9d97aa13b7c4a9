package com.dalteza.fusionapplication.common.consts;

public class Config {

    /**
     * Public, non-final statics, so any code may reassign these defaults at runtime. The system
     * property app.base.url, when set, replaces the default server (a local stand-in, for example).
     */
    public static String BASE_URL = System.getProperty("app.base.url", AppConsts.SERVER_URLS.UK.getKey());

    public static String clientID = "34";

    public static AppConsts.CLIENT client = AppConsts.CLIENT.HOST_CORE;

    public static boolean USE_APP_FINDER = false;

    public static String CONFIG_URL = "";

}
