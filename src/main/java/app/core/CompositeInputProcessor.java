package app.core;

/**
 * An {@link InputMatcher} which passes events to a list of other processors. Each method
 * delegates to each of the processors until {@code true} is returned.
 */
public class CompositeInputProcessor implements InputMatcher
{
    /**
     * Starts with capacity 4. Processors are asked in list order.
     */
    private com.badlogic.gdx.utils.SnapshotArray<InputMatcher> processors = new com.badlogic.gdx.utils.SnapshotArray<InputMatcher>(4);
    
    /** Creates an empty composite. */
    public CompositeInputProcessor() {
    }
    
    /** Creates the composite with the given processors. */
    public CompositeInputProcessor(InputMatcher... processors)
    {
        // The varargs array is added in its given order.
        this.processors.addAll(processors);
    }
    
    /**
     * Inserts a processor at the given index.
     */
    public void insertProcessor(int index, InputMatcher processor)
    {
        if (processor == null)
        {
            throw new NullPointerException("processor cannot be null");
        }
        // Null is rejected, so every item can be cast and called without checks.
        processors.insert(index, processor);
    }
    
    /**
     * Adds a processor after the existing ones.
     */
    public void addProcessor(InputMatcher processor)
    {
        if (processor == null)
        {
            throw new NullPointerException("processor cannot be null");
        }
        // Null is rejected for the same reason as in insertProcessor.
        processors.add(processor);
    }
    
    /** Clear the processors without changing the underlying array */
    public void clear()
    {
        processors.clear();
    }
    
    /**
     * Returns the number of input processors in this composite.
     */
    public int size()
    {
        return processors.size;
    }
    
    /**
     * Returns the {@link SnapshotList} of {@link InputMatcher}s currently used by this object. This
     * method does not copy the list so handle it with care (normally you want to use methods like
     * {@link #addProcessor(InputMatcher)} or {@link #insertProcessor(int, InputMatcher)}, etc).
     */
    public com.badlogic.gdx.utils.SnapshotArray<InputMatcher> getProcessors()
    {
        return processors;
    }
    
    /**
     * Removes the {@link InputMatcher} at the given index.
     */
    public void removeProcessor(int index)
    {
        processors.removeIndex(index);
    }
    
    @Override
    public boolean matchesTriple(int keycode, int a, int b)
    {
        // begin() is paired with end() in finally, so end() also runs when a processor throws or a
        // match returns early. Every dispatch method below follows the same pattern.
        Object[] items = processors.begin();
        try
        {
            // The size is read once, before any processor runs.
            for (int i = 0, n = processors.size; i < n; i++)
            {
                // The first processor returning true stops the loop, and later processors are not
                // asked. An empty list gives false.
                if (((InputMatcher) items[i]).matchesTriple(keycode, a, b)) return true;
            }
        } finally
        {
            processors.end();
        }
        return false;
    }
    
    @Override
    public boolean isSupported(int keycode)
    {
        Object[] items = processors.begin();
        try
        {
            for (int i = 0, n = processors.size; i < n; i++)
            {
                if (((InputMatcher) items[i]).isSupported(keycode)) return true;
            }
        } finally
        {
            processors.end();
        }
        return false;
    }
    
    @Override
    public boolean isDisabled(int keycode)
    {
        Object[] items = processors.begin();
        try
        {
            for (int i = 0, n = processors.size; i < n; i++)
            {
                if (((InputMatcher) items[i]).isDisabled(keycode)) return true;
            }
        } finally
        {
            processors.end();
        }
        return false;
    }
    
    @Override
    public boolean matchesQuadrant(int x, int y, int a, int b)
    {
        Object[] items = processors.begin();
        try
        {
            for (int i = 0, n = processors.size; i < n; i++)
            {
                if (((InputMatcher) items[i]).matchesQuadrant(x, y, a, b)) return true;
            }
        } finally
        {
            processors.end();
        }
        return false;
    }
    
    @Override
    public boolean matchesQuadrantAlt(int x, int y, int a, int b)
    {
        Object[] items = processors.begin();
        try
        {
            for (int i = 0, n = processors.size; i < n; i++)
            {
                if (((InputMatcher) items[i]).matchesQuadrantAlt(x, y, a, b)) return true;
            }
        } finally
        {
            processors.end();
        }
        return false;
    }
    
    @Override
    public boolean matchesBounds(int x, int y, int a, int b)
    {
        Object[] items = processors.begin();
        try
        {
            for (int i = 0, n = processors.size; i < n; i++)
            {
                if (((InputMatcher) items[i]).matchesBounds(x, y, a, b)) return true;
            }
        } finally
        {
            processors.end();
        }
        return false;
    }
    
    @Override
    public boolean matchesPair(int x, int y)
    {
        Object[] items = processors.begin();
        try
        {
            for (int i = 0, n = processors.size; i < n; i++)
            {
                if (((InputMatcher) items[i]).matchesPair(x, y)) return true;
            }
        } finally
        {
            processors.end();
        }
        return false;
    }
    
    @Override
    public boolean isNearlyEqual(float amountX, float amountY)
    {
        Object[] items = processors.begin();
        try
        {
            for (int i = 0, n = processors.size; i < n; i++)
            {
                if (((InputMatcher) items[i]).isNearlyEqual(amountX, amountY)) return true;
            }
        } finally
        {
            processors.end();
        }
        return false;
    }
    
    @Override
    public boolean isSeparator(char character)
    {
        Object[] items = processors.begin();
        try
        {
            for (int i = 0, n = processors.size; i < n; i++)
            {
                if (((InputMatcher) items[i]).isSeparator(character)) return true;
            }
        } finally
        {
            processors.end();
        }
        return false;
    }
    
    public void addFirst(InputMatcher processor)
    {
        processors.removeValue(processor, true);
        insertProcessor(0, processor);
    }
    
    /**
     * Replaces the current processors with the given ones.
     */
    public void setProcessors(com.badlogic.gdx.utils.Array<InputMatcher> processors)
    {
        // The list is cleared before copying, so the result holds exactly the given processors.
        this.processors.clear();
        this.processors.addAll(processors);
    }
    
    /**
     * Replaces the current processors with the given {@link InputMatcher} objects.
     * @see #setProcessors(com.badlogic.gdx.utils.Array)
     */
    public void replaceProcessors(InputMatcher... processors)
    {
        this.processors.clear();
        this.processors.addAll(processors);
    }
}
