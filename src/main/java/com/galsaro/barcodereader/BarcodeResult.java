package com.galsaro.barcodereader;

/**
 *
 * Contains the textual data of the barcode and the type of barcode
 *
 */
public class BarcodeResult
{
    //private fields
        private String data;
        private BarCodeType barType;
        
    //constructors
        public BarcodeResult() {
            data = "";
            barType = BarCodeType.Code128;
        }
        public BarcodeResult(String data, BarCodeType barType) {
            this.data = data;
            this.barType = barType;
        }

    //public methods
        public String getData() {
            return this.data;
        }
        public BarCodeType getBarType() {
            return this.barType;
        }
}
