/*
 * Holds one mutable static string, UA, starting empty.
 */
package com.prinonor.app.web;

public class WebConfig {

    public static String UA = "";

}
