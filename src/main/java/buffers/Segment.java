/*
 * A block of a doubly linked ring of segments, whose readable bytes run from pos up to limit
 * within data. share creates non-owner segments over the same array, and only an owner may be
 * written into. The shared flag stops an owner from compacting its bytes.
 */
package buffers;

import arrays.ByteArrays;
import kotlin.jvm.internal.Intrinsics;

public final class Segment {
	public final byte[] data;
	public int limit;
	public Segment next;
	public final boolean owner;
	public int pos;
	public Segment prev;
	public boolean shared;

	public Segment() {
		this.data = new byte['\u2000'];
		this.owner = true;
		this.shared = false;
	}

	public final Segment pop() {
		Segment segment = this.next;
		// When this is the ring's only segment, next is this itself, so pop returns null.
		if (segment == this) {
			segment = null;
		}
		Segment segment2 = this.prev;
		Intrinsics.checkNotNull(segment2);
		segment2.next = this.next;
		Segment segment3 = this.next;
		Intrinsics.checkNotNull(segment3);
		segment3.prev = this.prev;
		this.next = null;
		this.prev = null;
		return segment;
	}

	// Links the given segment in right after this one.
	public final void push(Segment segment) {
		Intrinsics.checkNotNullParameter(segment, "segment");
		segment.prev = this;
		segment.next = this.next;
		Segment segment2 = this.next;
		// This must already be in a ring, where a lone segment links to itself; otherwise next is
		// null here.
		Intrinsics.checkNotNull(segment2);
		segment2.prev = segment;
		this.next = segment;
	}

	public final Segment share() {
		// Marks this segment as shared, because both segments now see the same array.
		this.shared = true;
		return new Segment(this.data, this.pos, this.limit, true);
	}

	public final void writeTo(Segment segment, int i) {
		Intrinsics.checkNotNullParameter(segment, "sink");
		byte[] bArr = segment.data;
		if (!segment.owner) {
			throw new IllegalStateException("only owner can write");
		}
		int i2 = segment.limit;
		if (i2 + i <= 8192) {
			ByteArrays.copyInto(segment.limit, this.pos, this.pos + i, this.data, bArr);
			segment.limit += i;
			this.pos += i;
			return;
		}
		if (segment.shared) {
			throw new IllegalArgumentException();
		}
		// Example: sink pos 6000, limit 8000, i 1000. 9000 exceeds 8192, so i3 = 9000 - 6000 =
		// 3000, which fits. The sink's 2000 bytes move to 0, the 1000 new bytes follow them, and
		// limit becomes 3000.
		int i3 = (i2 + i) - segment.pos;
		if (i3 > 8192) {
			throw new IllegalArgumentException();
		}
		// Move the sink's bytes to the front to make room before appending.
		ByteArrays.copyInto(0, segment.pos, i2, bArr, bArr);
		segment.limit -= segment.pos;
		segment.pos = 0;
		ByteArrays.copyInto(segment.limit, this.pos, this.pos + i, this.data, bArr);
		segment.limit = i3;
		this.pos += i;
	}

	public Segment(byte[] bArr, int i, int i2, boolean z) {
		Intrinsics.checkNotNullParameter(bArr, "data");
		this.data = bArr;
		this.pos = i;
		this.limit = i2;
		this.shared = z;
		this.owner = false;
	}
}
