/*
 * Empty marker type: it carries no data, so only its type matters.
 */
package com.example.ylInside.warehousing.querenzhuangche.event;

public class SmzcAddingEvent {
}
