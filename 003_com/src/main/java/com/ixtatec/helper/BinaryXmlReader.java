/*
 * Walks the chunks in one pass. It keeps the string pool and resource-id table read so far, plus a
 * stack of open element visitors. After each chunk it jumps to that chunk's declared end, so
 * unhandled chunk types and unread fields do not derail the walk.
 */
package com.ixtatec.helper;

import android.util.TypedValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * Reads the binary XML that aapt writes (an APK's AndroidManifest.xml): little-endian chunks of
 * type, header size and size. Top-level elements go to DocumentVisitor.visitElement, nested ones
 * to ElementVisitor.visitChild of their parent.
 */
class BinaryXmlReader {
	/**
	 * Chunk type codes. Only these are handled; any other chunk is skipped by its size.
	 */
	private static final int XML = 0x0003, STRING_POOL = 0x0001, RESOURCE_MAP = 0x0180,
			NAMESPACE_START = 0x0100, ELEMENT_START = 0x0102, ELEMENT_END = 0x0103, CDATA = 0x0104;
	
	private final byte[] data;
	/**
	 * Filled when the STRING_POOL chunk is met. string() indexes into it.
	 */
	private String[] strings = new String[0];
	/**
	 * Indexed by the string index of an attribute name. Names past its end get resource id 0.
	 */
	private int[] resourceIds = new int[0];
	
	BinaryXmlReader(byte[] data) {
		this.data = data;
	}
	
	void accept(DocumentVisitor document) throws IOException {
		ByteBuffer in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
		if (in.getShort() != XML) {
			throw new IOException("not a binary XML file");
		}
		// The second short of the file header is its header size, so this moves to the first
		// chunk.
		in.position(in.getShort());
		ArrayList<ElementVisitor> open = new ArrayList<ElementVisitor>();
		// Every chunk header is 8 bytes (type, header size, total size). Fewer bytes left cannot
		// hold another chunk.
		while (in.remaining() >= 8) {
			int start = in.position();
			int type = in.getShort() & 0xffff;
			in.getShort();
			int size = in.getInt();
			if (type == STRING_POOL) {
				strings = StringPool.readStringPool(in);
			} else if (type == RESOURCE_MAP) {
				// The map is the rest of the chunk as 32-bit ids; for example, a 24-byte chunk
				// holds (24 - 8) / 4 = 4 ids. The int view starts at the current position and
				// keeps the little-endian order.
				resourceIds = new int[(size - 8) / 4];
				in.asIntBuffer().get(resourceIds);
			} else if (type == NAMESPACE_START) {
				int line = in.getInt();
				in.getInt();
				String prefix = string(in.getInt());
				document.visitNamespace(prefix, string(in.getInt()), line);
			} else if (type == ELEMENT_START) {
				// Line number and comment index are skipped.
				in.getInt();
				in.getInt();
				String ns = string(in.getInt());
				String name = string(in.getInt());
				// With no open element this one is top-level and goes to the document. Otherwise
				// the innermost open element receives it as a child.
				ElementVisitor element = open.isEmpty() ? document.visitElement(ns, name)
						: open.get(open.size() - 1).visitChild(ns, name);
				// Depth is the number of open ancestors, so a top-level element gets 0.
				element.visitDepth(open.size());
				readAttributes(in, element);
				// Pushed after its attributes are read. Its children and text then go to it until
				// the matching end chunk pops it.
				open.add(element);
			} else if (type == ELEMENT_END) {
				open.remove(open.size() - 1);
			} else if (type == CDATA) {
				int line = in.getInt();
				in.getInt();
				open.get(open.size() - 1).visitText(line, string(in.getInt()));
			}
			// Jumping to start + size skips whatever the handlers above did not read.
			in.position(start + size);
		}
	}
	
	/** After the element's namespace and name: attribute start (from the namespace), size and count. */
	private void readAttributes(ByteBuffer in, ElementVisitor element) {
		// Namespace and name, 8 bytes, were just read, so base is where the element's attribute
		// extension starts and where attributeStart is counted from.
		int base = in.position() - 8;
		int attributeStart = in.getShort();
		int attributeSize = in.getShort();
		int count = in.getShort();
		for (int i = 0; i < count; i++) {
			// Each attribute is attributeSize bytes; for example, with attributeStart 20 and
			// attributeSize 20, attribute 2 starts at base + 60.
			in.position(base + attributeStart + i * attributeSize);
			String ns = string(in.getInt());
			int nameIndex = in.getInt();
			// The raw value index, the typed value's size and its reserved byte are skipped. The
			// data type byte and the 32-bit data follow.
			in.getInt();
			in.getShort();
			in.get();
			int type = in.get() & 0xff;
			int value = in.getInt();
			// String values are resolved through the pool and booleans become a Boolean from a
			// nonzero data word. Every other type is passed as its raw Integer data.
			element.visitAttribute(ns, string(nameIndex),
					nameIndex < resourceIds.length ? resourceIds[nameIndex] : 0, type,
					type == TypedValue.TYPE_STRING ? string(value) : type == TypedValue.TYPE_INT_BOOLEAN ? (Object) (value != 0) : (Object) value);
		}
	}
	
	private String string(int index) {
		// A negative index, such as -1 for no string, yields null.
		return index < 0 ? null : strings[index];
	}
}
