/* Stand-in for the LiteHttp client (com.litesuits.http): see HttpParamModel. */
package com.litesuits.http.request.content.multi;

public class StringPart {
    final String key;
    final String value;

    public StringPart(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
