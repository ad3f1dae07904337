package de.dfki.lt.tr.planverb.generation;

import de.dfki.tarot.nlp.lf.BasicLogicalForm;

/**
 * Implements a message to encode a partial (proto) logical form.
 */
public class ProtoLFMessage implements Message {
	
	/**
	 * Final, so a message keeps the logical form it was built with.
	 */
	private final BasicLogicalForm protoLF;
	
	/**
	 * Constructs a proto LF message with the logical form {@code protoLF}
	 * @param protoLF
	 */
	public ProtoLFMessage(BasicLogicalForm protoLF) {
		this.protoLF = protoLF;
	}
	
	public BasicLogicalForm getProtoLF() {
		return protoLF;
	}
}
