/* Stand-in for the LiteHttp client (com.litesuits.http): see HttpParamModel. */
package com.litesuits.http.request.content;

import java.io.IOException;
import java.io.OutputStream;

/** A request body: its content type and the bytes it writes. */
public abstract class HttpBody {
    public abstract String getContentType();

    public abstract void writeTo(OutputStream out) throws IOException;
}
