/*
 * Unchecked exception that names the permission absent from the manifest; a null argument gives a
 * message that none are registered.
 */
package com.dalverex.libcommon.tools.permissions;

/**
 *  Manifest异常
 */
final class ManifestRegisterException extends RuntimeException {
    ManifestRegisterException(String permission) {
        super(permission == null ? "No permissions are registered in the manifest file" : permission + ": Permissions are not registered in the manifest file");
    }
}
