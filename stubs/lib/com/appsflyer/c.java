/* Stands in for the AppsFlyer SDK's conversion listener interface (its shrunk build's names). */
package com.appsflyer;

import java.util.Map;

public interface c {
    void a(Map<String, String> conversionData);

    void a(String errorMessage);

    void b(Map<String, String> attributionData);

    void b(String errorMessage);
}
