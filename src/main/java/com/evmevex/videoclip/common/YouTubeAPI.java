package com.evmevex.videoclip.common;

/**
 * Holds the API key in static state shared by the whole process.
 */
public class YouTubeAPI {
    /**
     * Starts empty until setApiKey is called.
     */
    private static String API_KEY = "";

    /**
     * Sets the API key
     *
     * @param apiKey
     */
    public static void setApiKey(String apiKey) {
        API_KEY = apiKey;
    }

    /**
     * @return the API key
     */
    public static String getApiKey() {
        return API_KEY;
    }
}
