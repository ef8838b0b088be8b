package com.zaldator.m18mobile;

/** An event without content; base fragments subscribe to it so that every one of them has a subscriber method. */
public class MessageEvent {
}
