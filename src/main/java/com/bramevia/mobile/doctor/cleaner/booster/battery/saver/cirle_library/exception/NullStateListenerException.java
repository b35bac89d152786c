package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.cirle_library.exception;

/**
 * Exception thrown when the StateListener is null.
 */
public class NullStateListenerException extends RuntimeException {

}
