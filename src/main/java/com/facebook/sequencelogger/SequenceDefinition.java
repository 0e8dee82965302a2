package com.facebook.sequencelogger;

/**
 * Names a kind of sequence of timed events.
 */
public interface SequenceDefinition {
}
