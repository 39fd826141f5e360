/*
 * Each value is written as one type byte followed by its payload. List and Map payloads recurse
 * through writeValue, and readValue with readValueOfType mirror that on decode. Multi-byte numbers
 * go least significant byte first, and string, list and map sizes use the variable-length form of
 * writeSize and readSize. Subclasses can add types by overriding writeValue and readValueOfType.
 */
package plugin;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Flutter's standard binary message format (little-endian) for null, booleans, int, long,
 * double, String, List and Map.
 */
public class StandardCodec implements MessageCodec {
    /**
     * Each tag must stay unique, since readValueOfType picks the decoder by it.
     */
    private static final byte NULL = 0, TRUE = 1, FALSE = 2, INT = 3, LONG = 4, DOUBLE = 6,
            STRING = 7, LIST = 12, MAP = 13;

    @Override
    public ByteBuffer encodeMessage(Object message) {
        if (message == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeValue(out, message);
        return ByteBuffer.wrap(out.toByteArray());
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        // Setting the order is required: ByteBuffer defaults to big-endian, which would misread
        // every int, long, double and multi-byte size.
        message.order(ByteOrder.LITTLE_ENDIAN);
        Object value = readValue(message);
        // Bytes left after one complete value mean the message is malformed.
        if (message.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        return value;
    }

    protected void writeValue(ByteArrayOutputStream out, Object value) {
        if (value == null) {
            out.write(NULL);
        } else if (value instanceof Boolean) {
            out.write((Boolean) value ? TRUE : FALSE);
        } else if (value instanceof Integer) {
            out.write(INT);
            writeBytes(out, (Integer) value, 4);
        } else if (value instanceof Long) {
            out.write(LONG);
            writeBytes(out, (Long) value, 8);
        } else if (value instanceof Double) {
            out.write(DOUBLE);
            // Doubles sit on 8-byte boundaries counted from the message start. Example: a list
            // holding 1.5 writes LIST at 0, the size at 1, DOUBLE at 2, zero bytes at 3 to 7, and
            // the value at 8 to 15.
            while (out.size() % 8 != 0) {
                out.write(0);
            }
            writeBytes(out, Double.doubleToLongBits((Double) value), 8);
        } else if (value instanceof String) {
            out.write(STRING);
            byte[] bytes = ((String) value).getBytes(StandardCharsets.UTF_8);
            // The size is the UTF-8 byte count, not the char count, so é counts as 2.
            writeSize(out, bytes.length);
            out.write(bytes, 0, bytes.length);
        } else if (value instanceof List) {
            out.write(LIST);
            List<?> list = (List<?>) value;
            writeSize(out, list.size());
            for (Object item : list) {
                writeValue(out, item);
            }
        } else if (value instanceof Map) {
            out.write(MAP);
            Map<?, ?> map = (Map<?, ?>) value;
            writeSize(out, map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                writeValue(out, entry.getKey());
                writeValue(out, entry.getValue());
            }
        } else {
            // Other types, such as Float or byte[], are rejected.
            throw new IllegalArgumentException("Unsupported value: " + value.getClass());
        }
    }

    protected Object readValue(ByteBuffer buffer) {
        if (!buffer.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        return readValueOfType(buffer.get(), buffer);
    }

    protected Object readValueOfType(byte type, ByteBuffer buffer) {
        switch (type) {
            case NULL: return null;
            case TRUE: return true;
            case FALSE: return false;
            case INT: return buffer.getInt();
            case LONG: return buffer.getLong();
            case DOUBLE:
                // This mirrors the writer's padding using the buffer position, so position 0 must
                // be the message's first byte for the offsets to agree.
                int mod = buffer.position() % 8;
                if (mod != 0) {
                    buffer.position(buffer.position() + 8 - mod);
                }
                return buffer.getDouble();
            case STRING:
                byte[] bytes = new byte[readSize(buffer)];
                buffer.get(bytes);
                return new String(bytes, StandardCharsets.UTF_8);
            case LIST:
                int count = readSize(buffer);
                List<Object> list = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    list.add(readValue(buffer));
                }
                return list;
            case MAP:
                int size = readSize(buffer);
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    // Java evaluates arguments left to right, so the key is read before its value,
                    // matching the write order.
                    map.put(readValue(buffer), readValue(buffer));
                }
                return map;
        }
        // Any type byte without a case here is treated as corruption.
        throw new IllegalArgumentException("Message corrupted");
    }

    // sizes below 254 take one byte; 254 escapes a 2-byte size, 255 a 4-byte one
    protected static void writeSize(ByteArrayOutputStream out, int size) {
        // Example: 300 writes 254 then 0x2C 0x01, 70000 writes 255 then four bytes, and 253 fits
        // in one byte.
        if (size < 254) {
            out.write(size);
        } else if (size <= 0xffff) {
            out.write(254);
            writeBytes(out, size, 2);
        } else {
            out.write(255);
            writeBytes(out, size, 4);
        }
    }

    protected static int readSize(ByteBuffer buffer) {
        // The mask reads the byte as 0 to 255 instead of a signed value, so the escapes 254 and
        // 255 are recognised.
        int size = buffer.get() & 0xff;
        if (size == 254) {
            // The 2-byte size is masked too, so 65535 does not come back as -1.
            return buffer.getShort() & 0xffff;
        }
        return size == 255 ? buffer.getInt() : size;
    }

    private static void writeBytes(ByteArrayOutputStream out, long value, int count) {
        for (int i = 0; i < count; i++) {
            // Lowest byte first; write keeps only the low 8 bits of each shifted value. Example:
            // 300 with count 2 gives 0x2C then 0x01.
            out.write((int) (value >>> (8 * i)));
        }
    }
}
