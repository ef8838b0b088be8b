package com.zaldator.m18erptrdg.adapter;

public class TranRemarksAdapter {
}
