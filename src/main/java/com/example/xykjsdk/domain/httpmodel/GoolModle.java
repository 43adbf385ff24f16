package com.example.xykjsdk.domain.httpmodel;

/**
 * Request parameters; LiteHttp sends each non-null field under its own name.
 */
public class GoolModle extends SignedModel {
    /**
     * total_amount is a string sent exactly as set; no formatting or rounding happens here.
     */
    String nonce_str;
    String out_trade_no;
    String total_amount;

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }
}
