/*
 * Declares an interface with no methods, so implementing it adds no behavior.
 */
package com.solrozo.app.inspector.activity;

public interface MarkerInterface {
}
