package com.zaldator.m18mobile;

/** The files sent with the questions to the AI assistant: add, tick, give instructions, remove. */
public interface AISquareSelectAttachmentView extends BaseView, AiSquareAttachmentListener {
}
