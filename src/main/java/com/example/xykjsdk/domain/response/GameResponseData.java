/*
 * Adds a GameResponse payload field, data, on top of what BaseResponse already holds.
 */
package com.example.xykjsdk.domain.response;

public class GameResponseData extends BaseResponse {
    private GameResponse data;

    public GameResponse getData() {
        return data;
    }

    public void setData(GameResponse data) {
        this.data = data;
    }
}
