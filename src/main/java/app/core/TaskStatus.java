/*
 * Enumerates task states with fixed codes 1 to 4.
 */
package app.core;

public enum TaskStatus {

	ACTIVE(1),
	COMPLETED(2),
	COLLECTED(3),
	CANCELED(4);

    public final int code;

    TaskStatus(int code) {
        this.code = code;
    }

    /**
     * Linear search over values; it returns null when no status has the code, for example 0 or 5.
     */
    public static TaskStatus fromCode(int code) {
        for (TaskStatus status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return null;
    }
    
}
