/*
 * Empty type with no fields or behavior.
 */
package com.dalverex.ysdklibrary.openapi.tools;

public class PayResult {
}
