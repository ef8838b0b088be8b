/*
 * Forwards push events that carry a payload to the shared EventDispatcher and ignores events
 * without one.
 */
package com.zaldator.m18mobile;

public class PushEventListener extends PushChannel.EventListenerBase {

  public PushEventListener(EventDispatcher dispatcher) {
  }

  @Override
  public void onEvent(PushEvent event) {
    if (event.hasPayload()) {
      EventDispatcher.getInstance().dispatch(event.getPayload());
    }
  }

}
