/* Stand-in for Facebook's Graph API response: see GraphRequest. */
package com.facebook;

public final class GraphResponse {
}
