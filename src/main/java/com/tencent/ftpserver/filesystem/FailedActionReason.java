/*
 * Six failure kinds, stored in FailedActionException and read back through getFailureType.
 */
package com.tencent.ftpserver.filesystem;

/**
 * Why a file system action failed; the command processor turns each into a reply code.
 */
public enum FailedActionReason {

    PATH_ERROR,

    NO_PERMISSIONS,

    INVALID_INPUT,

    NOT_IMPLEMENTED,

    SYSTEM_ERROR,

    OTHER

}
