// Stands in for the Mellarel mobile access SDK (not served by any registry): shared constants.
package com.mellarel.security.mobileaccess;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

final class Constants {
    static final Charset UTF8 = StandardCharsets.UTF_8;

    private Constants() {}
}
