// Stand-in for the HID Origo mobile-keys SDK (com.selbevia.origo, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.selbevia.origo.api.sds;

public enum OrigoSecuredFileStorageErrorCode {
    ORIGO_SDS_IO_ERROR,
    ORIGO_SDS_SECURITY_ERROR,
    ORIGO_SDS_FILE_NOT_SUPPORTED_ERROR,
    ORIGO_SDS_NETWORK_ERROR
}
