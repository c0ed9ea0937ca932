{"1":[{"saying":"Knowledge is the best of treasures.","author":"Imam Ali (as)"}]}
