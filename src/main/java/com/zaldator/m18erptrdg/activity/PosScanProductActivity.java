package com.zaldator.m18erptrdg.activity;

public class PosScanProductActivity {
}
