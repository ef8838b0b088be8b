package co.mobiwise.materialintro.shape;

/**
 * Stand-in for MaterialIntroView's Focus (how much of the target the hint highlights).
 */
public enum Focus {
    MINIMUM
}
