/* Stand-in for the LiteHttp client (com.litesuits.http), which no registry serves: a small working
 * replacement over HttpURLConnection with only the members this SDK calls. */
package com.litesuits.http.request.param;

/** Marker for a parameter model: every non-null field is sent under its own name. */
public interface HttpParamModel {
}
