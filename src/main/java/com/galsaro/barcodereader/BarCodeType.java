package com.galsaro.barcodereader;

/**
 *
 * Represents the types of 1D/2D barcodes that can be read by the barcode reader
 *
 */
public enum BarCodeType {
    QRCode,             //Quick Response
    DataMatrix,
    PDF417,  
    Aztec,
    Code39,
    Code93,
    Code128,
    Codabar,
    EAN8,
    EAN13,
    UPCA,
    UPCE,
    ITF14
}
