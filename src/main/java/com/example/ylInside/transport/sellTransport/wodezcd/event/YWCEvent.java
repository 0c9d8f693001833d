/*
 * Empty marker class: it has no fields, so only its type carries meaning.
 */
package com.example.ylInside.transport.sellTransport.wodezcd.event;

public class YWCEvent {
}
