package com.zaldator.m18mobile;

/** How a document's line prices show: with tax enabled, pre-tax mode shows prices and amounts before tax. */
public class ProductConfig {
    private boolean enabled;
    private boolean preTaxMode;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isPreTaxMode() {
        return preTaxMode;
    }

    public void setPreTaxMode(boolean preTaxMode) {
        this.preTaxMode = preTaxMode;
    }
}
