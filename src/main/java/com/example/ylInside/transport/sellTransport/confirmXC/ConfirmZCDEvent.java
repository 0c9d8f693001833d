/*
 * Carries no data; posting it tells the confirm list to reload.
 */
package com.example.ylInside.transport.sellTransport.confirmXC;

public class ConfirmZCDEvent {
}
