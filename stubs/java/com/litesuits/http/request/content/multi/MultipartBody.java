/* Stand-in for the LiteHttp client (com.litesuits.http): see HttpParamModel. */
package com.litesuits.http.request.content.multi;

import com.litesuits.http.request.content.HttpBody;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** A multipart/form-data body of text parts. */
public class MultipartBody extends HttpBody {
    private final String boundary = "----litehttp" + UUID.randomUUID().toString().replace("-", "");
    private final List<StringPart> parts = new ArrayList<>();

    /**
     * In this stub a multipart body takes only text parts, each sent as UTF-8 plain text, whereas
     * the LiteHttp multipart body can also carry file and byte parts for uploads.
     */
    public MultipartBody addPart(StringPart part) {
        parts.add(part);
        return this;
    }

    @Override
    public String getContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (StringPart part : parts) {
            sb.append("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(part.key).append("\"\r\n")
                    .append("Content-Type: text/plain; charset=UTF-8\r\n\r\n")
                    .append(part.value == null ? "" : part.value).append("\r\n");
        }
        sb.append("--").append(boundary).append("--\r\n");
        out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
    }
}
