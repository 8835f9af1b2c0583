/*
 * Empty type with no fields or behavior.
 */
package com.dalverex.channel.bean;

public class Device {
}
