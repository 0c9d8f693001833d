/*
 * Empty marker event that FastPlantsActivity posts on EventBus after saving.
 */
package com.example.ylInside.main.wrok.event;

public class RefreshWork {
}
