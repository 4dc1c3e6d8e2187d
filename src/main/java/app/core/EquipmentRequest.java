package app.core;

/**
 * Sent by the client: processes pending purchases.
 */
public class EquipmentRequest {
}
