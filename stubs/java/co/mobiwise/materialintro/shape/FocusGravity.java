package co.mobiwise.materialintro.shape;

/**
 * Stand-in for MaterialIntroView's FocusGravity (where on the target the highlight sits).
 */
public enum FocusGravity {
    CENTER
}
