/*
 * Retrofit interface that CommonApi creates its service from; it declares no endpoints.
 */
package com.alvilio.app.http;

public interface CommonService {
}
