/*
 * Lombok value pairing a height with a home index; @Data supplies equality.
 */
package com.renvivel.eduapp.model;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * The type Layout height.
 */
@Data
@AllArgsConstructor
public class LayoutHeight {
    private int height;
    private int homeIndex;
}
