package from.me.dm7.barcodescanner.core;

/**
 * Stand-in for the barcode scanner fork's CodeSquare (the frame area a scanned code was found in,
 * in no served artifact). The app only carries it in WmsBarCode and never reads it.
 */
public class CodeSquare {
}
