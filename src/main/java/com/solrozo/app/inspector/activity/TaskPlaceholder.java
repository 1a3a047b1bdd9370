package com.solrozo.app.inspector.activity;

/**
 * Declares an empty package-private class with no fields or methods.
 */
class TaskPlaceholder {
}
