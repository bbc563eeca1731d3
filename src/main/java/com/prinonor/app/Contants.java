/*
 * Portal address constants; MainActivity loads the slash-ended one at startup.
 */
package com.prinonor.app;

public class Contants {
    public static final String BASE_URL_TEXT="https://portal.example";
    public static final String BOOTSTRAP_URL_TEXT = "https://portal.example/";
}
