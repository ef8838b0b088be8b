/*
 * Holds one string that is set at construction and returned by getText.
 */
package com.zaldator.m18mobile;

public class TextHolder {
    public String text;

    public TextHolder(String str, Integer num) {
        this.text = str;
    }

    public String getText() {
        return this.text;
    }
}
